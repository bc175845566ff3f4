package DalroVel;

/** The text helpers of TextUtil, under the name its callers use. */
public class Utils extends TextUtil {
}
