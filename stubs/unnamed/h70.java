// Stand-in for the ad SDK's initialisation status (its shrunk name): no ad network is reachable here.
package unnamed;

public class h70 {
}
