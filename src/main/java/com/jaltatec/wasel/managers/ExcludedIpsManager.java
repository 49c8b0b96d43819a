/*
 * Keeps a list of strings under one preference key as a single newline-joined value. Each change
 * reads the whole list, edits it and writes it back whole.
 */
package com.jaltatec.wasel.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltatec.wasel.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The addresses the user keeps outside the tunnel, kept in order in the app's preferences.
 */
public class ExcludedIpsManager {

    private static final String EXCLUDED_IPS = "EXCLUDED_IPS";

    private final SharedPreferences mPreferences;

    public ExcludedIpsManager(Context context) {
        mPreferences = PrefUtils.getPreferences(context);
    }

    public List<String> getAllExcludedIps() {
        String value = mPreferences.getString(EXCLUDED_IPS, "");
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split("\n")));
    }

    public void addExcludedIp(String ip) {
        List<String> ips = getAllExcludedIps();
        // Exact string match, so adding a duplicate changes nothing and nothing is written.
        if (!ips.contains(ip)) {
            ips.add(ip);
            save(ips);
        }
    }

    public void removeExcludedIp(String ip) {
        List<String> ips = getAllExcludedIps();
        if (ips.remove(ip)) {
            save(ips);
        }
    }

    private void save(List<String> ips) {
        // apply() writes in the background. An empty list is saved as "", which reads back as an
        // empty list.
        mPreferences.edit().putString(EXCLUDED_IPS, TextUtils.join("\n", ips)).apply();
    }
}
