package net.nordetec.tulecar2.utils.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chatuidemo.db.InviteMessgeDao;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.listener.PushObserverListener;
import net.nordetec.tulecar2.observers.PushOberver;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.LoginUtils;
import net.nordetec.tulecar2.utils.SqlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The chat core the friend jobs rest on: log-in through LoginUtils, a request sent with
 * ChatFriendsUtils reaching the other account's ChatContactListener, and the answer coming back.
 */
public class ChatRequestTest extends Screens {
    private final List<Integer> pushes = new ArrayList<>();
    private final PushObserverListener observer = new PushObserverListener() {
        @Override
        public void PushMessage(MessageModel model) {
            pushes.add(model.getType());
        }
    };
    private final boolean[] done = new boolean[2];
    private final ChatFriendsUtilsCallBackWrapper friendsCallBack = new ChatFriendsUtilsCallBackWrapper() {
        @Override
        public void succeess() {
            done[0] = true;
        }
    };

    @Before
    public void observe() {
        PushOberver.add(observer);
    }

    @After
    public void logout() {
        PushOberver.remove(observer);
        ChatAccountUtils.logout(null);
    }

    @Test
    public void requestArrivesAsNewFriendsMsgAndTheAnswerComesBack() {
        String a = TestServer.newUser(), b = TestServer.newUser();
        login(a);
        ChatFriendsUtils.addContact(friendsCallBack, b, "77");
        waitFor("chat", () -> done[0]);

        login(b);
        waitFor("chat", () -> SqlUtils.findNewFriendsMsg(a) != null);
        assertEquals("77", SqlUtils.findNewFriendsMsg(a).getReason());
        assertEquals(InviteMessageStatus.BEINVITEED.ordinal(), SqlUtils.findNewFriendsMsg(a).getStatus());
        assertEquals(1, new InviteMessgeDao(RuntimeEnvironment.getApplication()).getUnreadMessagesCount());
        assertTrue(pushes.contains(2));

        done[0] = false;
        ChatFriendsUtils.acceptInvitation(friendsCallBack, a);
        waitFor("chat", () -> done[0] && pushes.contains(5));
        assertEquals(InviteMessageStatus.AGREED.ordinal(), SqlUtils.findNewFriendsMsg(a).getStatus());
        assertEquals(0, new InviteMessgeDao(RuntimeEnvironment.getApplication()).getUnreadMessagesCount());

        login(a);
        waitFor("chat", () -> SqlUtils.findNewFriendsMsg(b) != null && pushes.contains(5));
        assertEquals(InviteMessageStatus.BEAGREED.ordinal(), SqlUtils.findNewFriendsMsg(b).getStatus());
    }

    @Test
    public void failedChatLoginEndsInOnfail() {
        TbUserInfo nobody = new TbUserInfo();
        nobody.setLoginId(TestServer.newPhone());
        nobody.setUserName("nobody");
        Constant.saveUserInfo(nobody);
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                done[0] = true;
            }

            @Override
            public void onfail() {
                done[1] = true;
            }
        });
        waitFor("chat", () -> done[1]);
        assertFalse(done[0]);
    }

    private void login(String phone) {
        pushes.clear();
        logIn(phone);
    }
}
