package DalroVel;

/** {@link LanguageService} under the name some callers use. */
public interface ConfigSource extends LanguageService {
}
