package DalroVel;

/** The description of a feed; remote calls have none. */
public class FeedInfo {
}
