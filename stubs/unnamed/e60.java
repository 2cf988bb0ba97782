// Stand-in for the ad SDK's ad request (its shrunk name): no ad network is reachable here.
package unnamed;

public class e60 {

    public e60(a builder) {
    }

    /** The ad request's builder. */
    public static class a {
    }
}
