/*
 * Fills question-and-answer rows with asker and platform avatars and names, the question and
 * answer, their dates, and hints about attached images. getItemView reuses a QaViewHolder kept on
 * the row under the layout id tag and calls bind. bind sets every view's content and visibility
 * from the entity and reassigns the click listeners. Tapping the answer text, the answer-detail
 * link or the continue-ask link opens PlatformQaDetailActivity with the entry's faqid, and tapping
 * the top area opens PlatformQaHomeActivity with its accountId. Each click casts context to
 * Activity to apply the transition animation, so the adapter must be created with an Activity
 * context.
 */
package app.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.cloud.ui.base.BaseListAdapter;

public class PlatformQaAdapter extends BaseListAdapter<PlatformQAEntity> {


    public PlatformQaAdapter(Context context, List<PlatformQAEntity> list) {
        init(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        QaViewHolder holder;
        // Only a view that carries a holder under the layout id key is reused; otherwise a fresh
        // row is inflated with no parent and gets a new holder.
        if (convertView != null && convertView.getTag(R.layout.platform_qa_item) != null) {
            holder = (QaViewHolder) convertView.getTag(R.layout.platform_qa_item);
        } else {
            convertView = View.inflate(context, R.layout.platform_qa_item, null);
            holder = new QaViewHolder(convertView);
            convertView.setTag(R.layout.platform_qa_item, holder);
        }
        holder.bind(list.get(position));
        return convertView;
    }

    class QaViewHolder {

        ImageView askImage, platformImage, authenticateImage;
        TextView askNameText, platformNameText, questionText, answerText, askDateText, answerTimeText, answerImgHintText, questionImgHintText, answerDetailText, continueAskText;
        LinearLayout topLayout, answerLayout;

        /**
         * Looks every child view up once per inflated row, so bind never has to call findViewById.
         */
        public QaViewHolder(View convertView) {

            askImage = convertView.findViewById(R.id.platform_ask_img);
            platformImage = convertView.findViewById(R.id.platform_img);
            authenticateImage = convertView.findViewById(R.id.authenticate_img);

            askNameText = convertView.findViewById(R.id.platform_ask_name);
            platformNameText = convertView.findViewById(R.id.platform_name);
            questionText = convertView.findViewById(R.id.platform_question);
            answerText = convertView.findViewById(R.id.ploatform_answer);
            askDateText = convertView.findViewById(R.id.platform_ask_date);
            answerTimeText = convertView.findViewById(R.id.paltform_answer_time);
            answerImgHintText = convertView.findViewById(R.id.paltform_answer_img_hint);
            questionImgHintText = convertView.findViewById(R.id.paltform_question_img_hint);
            answerDetailText = convertView.findViewById(R.id.paltform_answer_detail);
            continueAskText = convertView.findViewById(R.id.platform_continue_ask);

            topLayout = convertView.findViewById(R.id.platform_item_top);
            answerLayout = convertView.findViewById(R.id.platform_qa_item_answer_ll);
        }

        /**
         * Each visibility is set in both directions on every call, because the views come from
         * recycled rows and would otherwise keep the previous entry's state.
         */
        public void bind(final PlatformQAEntity entity) {
            ImageLoader.getInstance().displayImage(entity.getMemberAvatar(), askImage, ImageOptionsUtils.getListOptions(16));
            ImageLoader.getInstance().displayImage(entity.getAvatar(), platformImage, ImageOptionsUtils.getListOptions(16));
            askNameText.setText(entity.getNickname());
            platformNameText.setText(entity.getAccount_name());
            questionText.setText(entity.getQuestion());
            answerText.setText(entity.getAnswer());
            askDateText.setText(entity.getCreatedStr());
            answerTimeText.setText(entity.getAnswertimeStr());
            // Listeners are recreated on each bind so they capture this entity's faqid rather than
            // that of the entry the view showed before.
            answerDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context, 0);
                }
            });
            // The answer block is hidden when the answer is null or empty, independent of
            // isHasAnswer, which controls only the continue-ask link further down.
            if (entity.getAnswer() != null && entity.getAnswer().length() > 0) {
                answerLayout.setVisibility(View.VISIBLE);
            } else {
                answerLayout.setVisibility(View.GONE);
            }


            // Type "0" selects color_ffbb37 and the personal badge; any other value, including
            // null, gets color_3577c7 and the organization badge. In either branch the badge is
            // shown only when is_verify is "1". The constant-first equals calls keep null fields
            // from throwing.
            if ("0".equals(entity.getType())) {
                platformNameText.setTextColor(ContextCompat.getColor(context, R.color.color_ffbb37));
                /**认证*/
                if ("1".equals(entity.getIs_verify())) {
                    authenticateImage.setImageResource(R.drawable.personal_authenticate);
                    authenticateImage.setVisibility(View.VISIBLE);
                } else {
                    authenticateImage.setVisibility(View.GONE);
                }
            } else {
                platformNameText.setTextColor(ContextCompat.getColor(context, R.color.color_3577c7));
                /**认证*/
                if ("1".equals(entity.getIs_verify())) {
                    authenticateImage.setImageResource(R.drawable.organization_authenticate);
                    authenticateImage.setVisibility(View.VISIBLE);
                } else {
                    authenticateImage.setVisibility(View.GONE);
                }
            }
            // Each image hint is shown only when the entity reports thumbnails for that side,
            // question or answer.
            if (entity.isHasAnswernThumbs())
                answerImgHintText.setVisibility(View.VISIBLE);
            else
                answerImgHintText.setVisibility(View.GONE);
            if (entity.isHasQuestionThumbs())
                questionImgHintText.setVisibility(View.VISIBLE);
            else
                questionImgHintText.setVisibility(View.GONE);
            if (entity.isHasAnswer())
                continueAskText.setVisibility(View.VISIBLE);
            else
                continueAskText.setVisibility(View.GONE);
            // Same destination and extra as the answer-detail link.
            continueAskText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context, 0);
                }
            });
            // Opens the platform's own Q&A home, keyed by accountId instead of faqid.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaHomeActivity.class);
                    intent.putExtra("accountid", entity.getAccountId());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context, 0);
                }
            });
            // The answer text itself also opens the detail screen, just like the answer-detail
            // link.
            answerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", entity.getFaqid());
                    context.startActivity(intent);
                    AnimationUtil.setActivityAnimation((Activity) context, 0);
                }
            });
        }
    }

}
