/*
 * Makes the same views as FirstTextSwitcherFactory, with the Settings screen as the context.
 */
package com.daltevo.callername;

/**
 * Makes the TextViews of the settings screen's times switcher, like FirstTextSwitcherFactory.
 */
public class SecondTextSwitcherFactory extends FirstTextSwitcherFactory {
    public SecondTextSwitcherFactory(Settings settings) {
        super(settings);
    }
}
