package DalroVel;

/** The message lookup of Localization, under the name its callers use. */
public class Localizer extends Localization {
}
