package com.prinera.yovoplugin.yovoImplementations.view;

/**
 * The ad unit that opened a full-screen view; YActivity.Quit calls Closed.
 */
public interface IOnView {
    void Closed();
}
