/*
 * Gives the heartbeat header string; implementations decide how it is built.
 */
package heartbeat;

public interface HeartBeatInfo {
    String getHeartBeatHeader();
}
