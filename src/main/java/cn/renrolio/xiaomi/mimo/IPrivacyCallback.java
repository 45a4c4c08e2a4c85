/*
 * Receives exactly one call per dialog answer: consent or refusal.
 */
package cn.renrolio.xiaomi.mimo;

/**
 * The game's answer to the consent dialog.
 */
public interface IPrivacyCallback {
    void OnUserConsent();

    void OnUserNotConsent();
}
