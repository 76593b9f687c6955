package consent;

/**
 * Stand-in for an ad-consent service's request parameters, which is not rebuilt here. The
 * stand-in asks nothing of them.
 */
public class ConsentRequestParameters {

    public static class ConsentRequestParamsBuilder {

        public ConsentRequestParamsBuilder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
