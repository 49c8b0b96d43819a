// Stand-in for the OpenVPN core's profile store (com.jaltatec.wasel.de.blinkt.openvpn.core): it
// keeps, by name, the profiles that connections were started with.
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;
import java.util.Map;

public class ProfileManager {

    private static ProfileManager sInstance;

    private final Map<String, VpnProfile> mProfiles = new HashMap<>();

    public static synchronized ProfileManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProfileManager();
        }
        return sInstance;
    }

    public synchronized void addProfile(VpnProfile profile) {
        mProfiles.put(profile.getName(), profile);
    }

    public synchronized VpnProfile getProfileByName(String name) {
        return mProfiles.get(name);
    }
}
