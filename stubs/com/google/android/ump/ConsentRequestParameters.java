// Stand-in for the User Messaging Platform's ConsentRequestParameters (UMP is not served here).
package com.google.android.ump;

public class ConsentRequestParameters {
    private final boolean m_isTagForUnderAgeOfConsent;

    private ConsentRequestParameters(boolean isTagForUnderAgeOfConsent) {
        m_isTagForUnderAgeOfConsent = isTagForUnderAgeOfConsent;
    }

    public boolean isTagForUnderAgeOfConsent() {
        return m_isTagForUnderAgeOfConsent;
    }

    /**
     * Keeps only the under-age tag; UMP's builder also takes consent debug settings.
     */
    public static class Builder {
        private boolean m_tag = false;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            m_tag = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(m_tag);
        }
    }
}
