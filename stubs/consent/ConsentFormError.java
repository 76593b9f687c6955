package consent;

/**
 * Stand-in for an ad-consent service's error, which is not rebuilt here.
 */
public class ConsentFormError {
}
