package app.core.task.runtime.channel;

// Whether the pay channel in use is one where the minors' spending limit applies (set from its channel config)
public class ChannelConfig {
    private static final ChannelConfig INSTANCE = new ChannelConfig();
    private volatile boolean validChannel;

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    public boolean isValidChannel() {
        return validChannel;
    }

    public void setValidChannel(boolean validChannel) {
        this.validChannel = validChannel;
    }
}
