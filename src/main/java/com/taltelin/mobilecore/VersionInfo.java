package com.taltelin.mobilecore;

/**
 * The app version the server announces: the newest version, the oldest one still allowed, and
 * where the update is downloaded.
 */
public final class VersionInfo {
    public String latestVersion = "";
    public String minVersion = "";
    public String updateUrl = "";
}
