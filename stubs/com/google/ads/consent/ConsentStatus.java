// Stand-in for the Google consent service (no network here): answers UNKNOWN, as for a user who gave no answer.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
