// Stand-in for the ad SDK's initialisation listener (its shrunk name): no ad network is reachable here.
package unnamed;

public interface i70 {
    void a(h70 status);
}
