// Stand-in for the OpenVPN core's profile store (com.jaltatec.wasel.de.blinkt.openvpn.core):
// keeps the profiles the app connects with, in memory, by name.
package com.jaltatec.wasel.de.blinkt.openvpn.core;

import com.jaltatec.wasel.de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;
import java.util.Map;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private final Map<String, VpnProfile> profiles = new HashMap<>();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getName(), profile);
    }

    public synchronized VpnProfile getProfileByName(String name) {
        return profiles.get(name);
    }
}
