package com.jaltatec.wasel.realm;

/**
 * A stored smoke server kept as the default choice by name. Queried by "name". It holds the same
 * fields as RealmSmokeServer but is stored apart from it (the store keeps one table per class).
 */
public class DefaultServer extends RealmSmokeServer {
}
