package unnamed;

/**
 * Stand-in for the ad service's ad request (the service is not rebuilt): a request carries
 * nothing.
 */
public class AdRequestSpec {
    public final AdRequestSpec request = this;

    public static class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
