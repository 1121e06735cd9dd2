/*
 * Checks the platform adapters with the helpers from OfficialAdaptersTest: rows summarises each
 * laid-out ListView row. The question-and-answer test also clicks views in the first row and reads
 * the next started activity from Robolectric's shadow, checking its target class and extra.
 */
package app.platform.adapter;

import static app.officialaccount.adapter.OfficialAdaptersTest.*;
import static com.cj.yun.yunxi.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.drabetro.cloud.officialaccount.activity.*;
import com.drabetro.cloud.officialaccount.entity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The platform adapters: detail, question-and-answer and type lists. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void detailStylesAndCount() {
        ListView lv = listView(activity, new PlatformDetailAdapter(activity, list(
                "[{accountName:'A',issubscribeNum:1,subscribeNum:25},{issubscribed:1}]", PlatformDetailEntity[].class)));
        int state = platform_indicator_state;
        // The subscribed second row reads 已关注 in grey. The first reads 关注 in red and shows its
        // count of 25.
        assertEquals("A|25人关注|关注|#d83a3a#d83a3a/||已关注|#cccccc#cccccc",
                rows(lv, platform_title, platform_msg, state, -state));
    }

    @Test
    public void qaColoursAndTaps() {
        ListView lv = listView(activity, new PlatformQaAdapter(activity, list("[{faqid:'9',accountId:'5',"
                + "account_name:'P',type:'0',is_verify:'1',nickname:'N',question:'Q',answer:'A',hasAnswer:true,"
                + "hasQuestionThumbs:true},{type:'1',is_verify:'1',answer:''},{is_verify:'0',answer:'B',"
                + "hasAnswernThumbs:true}]", PlatformQAEntity[].class)));
        // Row 0 (type 0, verified) shows personal_authenticate, its account name in #ffbb37,
        // answer A and 继续提问. Row 1 (type 1, empty answer) hides the answer block and shows
        // organization_authenticate. Row 2 (not verified) shows answer B with its image hint and
        // no mark.
        assertEquals("N|P|#ffbb37|Q|[图片]|+|A|-|继续提问|personal_authenticate/||#3577c7||-|-||-|-|"
                + "organization_authenticate/||#3577c7||-|+|B|[图片]|-|-", rows(lv, platform_ask_name, platform_name,
                -platform_name, platform_question, paltform_question_img_hint, platform_qa_item_answer_ll,
                ploatform_answer, paltform_answer_img_hint, platform_continue_ask, authenticate_img));
        int top = platform_item_top;
        // The three answer views open the detail screen with faqid 9, and the top bar opens the
        // account home with accountid 5. getNextStartedActivity consumes each intent, so every
        // step sees only its own click.
        for (int id : new int[]{ploatform_answer, paltform_answer_detail, platform_continue_ask, top}) {
            lv.getChildAt(0).findViewById(id).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals((id == top ? PlatformQaHomeActivity.class : PlatformQaDetailActivity.class).getName(),
                    next.getComponent().getClassName());
            assertEquals(id == top ? "5" : "9", next.getStringExtra(id == top ? "accountid" : "faqid"));
        }
    }

    @Test
    public void typesHighlightSelected() {
        PlatformTypeAdapter adapter = new PlatformTypeAdapter(activity,
                list("[{name:'A'},{name:'B'}]", PlatformTypeListEntity.PlatformTypeEntity[].class));
        ListView lv = listView(activity, adapter);
        int title = tv_type_title;
        assertEquals("A|#d83a3a#ffffff/B|#333333#f5f5f5", rows(lv, title, -title));
        adapter.setSelectedPosition(1);
        // Laid out again with show, the rows are rebuilt with the new selection, and the highlight
        // colours move to row 1.
        assertEquals("#333333#f5f5f5/#d83a3a#ffffff", rows(show(lv), -title));
    }
}
