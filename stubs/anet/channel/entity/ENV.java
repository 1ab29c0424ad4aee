// Stand-in for the ANet network SDK: its environments.
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
