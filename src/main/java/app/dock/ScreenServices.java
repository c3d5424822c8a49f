package app.dock;

import app.config.NumPadFactory;
import app.dialog.ProfileRegistry;

/** The shared services a screen reaches through BaseFragment.services: number pads and watch list profiles. */
public final class ScreenServices {
    public final NumPadFactory numPads;
    public final ProfileRegistry profiles;

    public ScreenServices(NumPadFactory numPads) {
        this.numPads = numPads;
        this.profiles = ProfileRegistry.getInstance();
    }
}
