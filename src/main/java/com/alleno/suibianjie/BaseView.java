package com.alleno.suibianjie;

import android.support.annotation.NonNull;

/**
 * Common interface for all View layer.
 *
 * @param <T> generic type for working {@see BasePresenter}
 */
public interface BaseView<T> {
    /**
     * Set presenter to view.
     *
     * @param presenter presenter working for view
     */
    void setPresenter(@NonNull T presenter);
}
