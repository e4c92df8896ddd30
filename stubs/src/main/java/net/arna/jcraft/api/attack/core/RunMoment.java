// Stand-in for JCraft's RunMoment: when a move action runs.
package net.arna.jcraft.api.attack.core;

public enum RunMoment {
    AT_INIT
}
