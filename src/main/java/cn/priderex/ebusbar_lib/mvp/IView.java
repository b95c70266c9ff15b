package cn.priderex.ebusbar_lib.mvp;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.ObservableTransformer;

/**
 * View side of the app's MVP screens. Every member has a default, so a screen overrides only
 * what it shows.
 */
public interface IView {

    /** Ties an Observable to the view's lifetime; the default passes it through unchanged. */
    default <T> ObservableTransformer<T, T> bindLifecycle() {
        // Identity transformer, so unless a screen overrides this the stream is not stopped when
        // the view goes away.
        return upstream -> upstream;
    }

    /** Used by presenters in compose(); hands on to bindLifecycle(). */
    default <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // Screens override bindLifecycle(), not this method, so both paths stay the same.
        return bindLifecycle();
    }

    // loading
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showLoading2() {
    }

    default void hideLoading2() {
    }

    default void hideLoadingView() {
    }

    default void dismissLoading() {
    }

    default void showProgress() {
    }

    // messages
    default void showToast(String message) {
    }

    default void showMessage(String message) {
    }

    default void showMessage(String message, int tag) {
    }

    // intents
    default void handleIntent(Intent intent) {
    }

    default void onIntentReceived(Intent intent) {
    }

    default void launchActivity(Intent intent) {
    }

    default void startIntent(Intent intent) {
    }

    // finishing
    default void closeActivity() {
    }

    default void finishView() {
    }

    // misc
    default void onDataReady() {
    }

    default void onEmpty() {
    }

    default void onReserved() {
    }

    default void initListeners() {
    }

    /** The view's Activity, or null. */
    default Activity getActivity2() {
        // Default null; callers must handle a view that has no Activity.
        return null;
    }
}
