/*
 * Stand-in robot (not the real robot): the robot's objects and services in this process, served
 * on its own endpoint names through the messaging stand-in. Plain: the objects hold their
 * properties, run their actions until the run or test ends them, and emit signals when asked; the
 * objects that the robot makes (focus, say, discuss, animate ...) are kept in made, newest last.
 */
package com.telverel.standin;

import com.telverel.qi.AnyObject;
import com.telverel.qi.Session;
import com.telverel.qi.sdk.object.conversation.BodyLanguageOption;
import com.telverel.qi.sdk.object.power.FlapState;
import com.telverel.qi.sdk.object.touch.TouchState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInRobot {

    private static final AtomicInteger ROBOTS = new AtomicInteger();

    public final String privateEndpoint;
    public final String publicEndpoint;
    private final Session server = new Session();

    /** Objects that the robot made (reply reactions, engage humans ...), newest last. */
    public final List<RobotObject> made = new CopyOnWriteArrayList<>();

    public final RobotObject conversationStatus = new RobotObject("ConversationStatus",
            "listening", false, "hearing", false, "saying", null);
    public final RobotObject chat = new RobotObject("Chat", "listening", false, "hearing", false,
            "saying", null, "listeningBodyLanguage", BodyLanguageOption.NEUTRAL).advertise("run");
    public final RobotObject qiChatbot = new RobotObject("QiChatbot", "maxHypothesesPerUtterance", 1,
            "isAvailableToReply", true, "autonomousReaction", null, "topics", new ArrayList<>(),
            "focusedTopic", null, "speakingBodyLanguage", BodyLanguageOption.NEUTRAL, "executors", null) {
        public AnyObject replyTo(Object phrase, Object locale) {
            return make(new RobotObject("ReplyReaction", "chatbotReaction", null, "replyPriority", null));
        }
    }.advertise("replyTo");
    public final RobotObject humanAwareness = new RobotObject("HumanAwareness", "humansAround", new ArrayList<>(),
            "engagedHuman", null, "recommendedHumanToEngage", null, "recommendedHumanToApproach", null) {
        public AnyObject makeEngageHuman(AnyObject context, Object human) {
            return make(new RobotObject("EngageHuman", "engagementPolicy", null).advertise("run"));
        }
    }.advertise("makeEngageHuman");
    public final RobotObject conversation = new RobotObject("Conversation") {
        public AnyObject status(AnyObject context) {
            return conversationStatus.object();
        }

        public AnyObject makeDiscuss(AnyObject context, List<?> topics) {
            return makeDiscuss(context, topics, null);
        }

        public AnyObject makeDiscuss(AnyObject context, List<?> topics, Object locale) {
            return make(new RobotObject("Discuss", "topics", topics, "locale", locale, "latestOutputUtterance", null,
                    "latestInputUtterance", null, "focusedTopic", null, "listening", false, "saying", null,
                    "hearing", false).advertise("run"));
        }

        public AnyObject makeSay(AnyObject context, Object phrase, Object bodyLanguageOption) {
            return make(new RobotObject("Say", "phrase", phrase, "bodyLanguageOption", bodyLanguageOption).advertise("run"));
        }
    }.advertise("status", "makeDiscuss", "makeSay");
    /** Gives a focus object for a focus token; the focus ends when the object emits "released". */
    public final RobotObject focus = new RobotObject("FocusService") {
        public AnyObject take(String focusToken) {
            if (focusToken == null) {
                throw new IllegalArgumentException("No focus token");
            }
            return make(new RobotObject("Focus", "token", focusToken));
        }
    }.advertise("take");
    public final RobotObject actuation = new RobotObject("Actuation") {
        public AnyObject makeAnimation(List<?> animations) {
            return make(new RobotObject("Animation", "animations", animations));
        }

        public AnyObject makeAnimate(AnyObject context, AnyObject animation) {
            return make(new RobotObject("Animate", "animation", animation).advertise("run"));
        }

        public AnyObject makeEnforceTabletReachability(AnyObject context) {
            return make(new RobotObject("EnforceTabletReachability").advertise("run"));
        }
    }.advertise("makeAnimation", "makeAnimate", "makeEnforceTabletReachability");
    /** The head's touch sensor; its "state" property holds a TouchState. */
    public final RobotObject headTouch = new RobotObject("TouchSensor", "state", new TouchState(false, 0));
    public final RobotObject touch = new RobotObject("Touch") {
        public AnyObject getSensor(String name) {
            if (!"Head/Touch".equals(name)) {
                throw new IllegalArgumentException("No touch sensor " + name);
            }
            return headTouch.object();
        }
    }.advertise("getSensor");
    public final RobotObject chargingFlap = new RobotObject("FlapSensor", "state", new FlapState(false, 0), "frame", null);
    public final RobotObject power = new RobotObject("Power", "chargingFlap", chargingFlap.object());

    public StandInRobot() {
        int robot = ROBOTS.incrementAndGet();
        privateEndpoint = "standin://robot-" + robot + "/private";
        publicEndpoint = "standin://robot-" + robot + "/public";
        server.listen(privateEndpoint);
        server.listen(publicEndpoint);
        serve("Focus", focus);
        serve("Conversation", conversation);
        serve("Actuation", actuation);
        serve("Touch", touch);
        serve("HumanAwareness", humanAwareness);
        serve("Power", power);
    }

    /** The last object of this kind that the robot made, or null. */
    public RobotObject lastMade(String kind) {
        for (int i = made.size() - 1; i >= 0; i--) {
            if (made.get(i).kind.equals(kind)) {
                return made.get(i);
            }
        }
        return null;
    }

    AnyObject make(RobotObject object) {
        made.add(object);
        return object.object();
    }

    void serve(String name, RobotObject service) {
        server.registerService(name, service.object());
    }

    /** Stops listening; clients connect no more. */
    public void close() {
        server.close();
    }
}
