package com.alleno.suibianjie;

/**
 * Common interface for all presenter layer.
 */
public interface BasePresenter {
    /**
     * Start a presenter.
     */
    void start();
}
