// Stand-in for the house-ad library's builder of the tracked-install status message.
package proto;

public class AppStatusBuilder extends MessageBuilder {
    public AppStatusBuilder(AppConfig message) {
        super(message);
    }

    public void setStage(int stage) {
        copyOnWrite();
        AppConfig status = (AppConfig) instance;
        status.bitFields |= 4;
        status.stage = stage;
    }
}
