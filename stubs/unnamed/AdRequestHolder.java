// Stand-in for the ad service's ad request: it carries nothing.
package unnamed;

public class AdRequestHolder {

    public static class Builder {
        public AdRequestHolder build() {
            return new AdRequestHolder();
        }
    }
}
