package melmelio.volume.booster.services;

/**
 * EventBus message between the player service and the screens: msg names the event ("play
 * myMusic", "close notification", ...) and content carries its data, such as the playback position
 * in milliseconds for progress ticks.
 */
public class EvenBusService {
    private String msg;
    private String content;

    public EvenBusService(String msg, String content) {
        this.msg = msg;
        // content is text, so a number such as a position has to be parsed by the receiver.
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }
}
