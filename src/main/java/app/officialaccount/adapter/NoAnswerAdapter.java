/*
 * Feeds a list adapter with unanswered questions, showing the asker's avatar, nickname, question
 * text, creation time and a hint when the question has images. getItemView reuses a row only when
 * it carries a holder tagged under the layout id. Otherwise it inflates a fresh row and stores a
 * new holder on it. The holder then binds the entity at the position.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.utils.ImageLoadUtils;

import java.util.List;

import app.base.BaseListAdapter;

public class NoAnswerAdapter extends BaseListAdapter<POAItemEntity> {

  public NoAnswerAdapter(Context context, List<POAItemEntity> list) {
    initAdapter(context, list);
  }


  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    NoAnswerViewHolder holder;
    // The tag is keyed by the layout id, so a recycled view from another layout has no holder here
    // and is replaced rather than cast to the wrong type.
    if (convertView == null || convertView.getTag(R.layout.poa_no_answer_item) == null) {
      convertView = View.inflate(context, R.layout.poa_no_answer_item, null);
      holder = new NoAnswerViewHolder(convertView);
      convertView.setTag(R.layout.poa_no_answer_item, holder);
    } else {
      holder = (NoAnswerViewHolder) convertView.getTag(R.layout.poa_no_answer_item);
    }

    holder.bind(dataList.get(position));
    return convertView;
  }

  class NoAnswerViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView questionView;
    TextView dateView;
    TextView hintView;

    public NoAnswerViewHolder(View itemView) {
      avatar = itemView.findViewById(R.id.platform_ask_img);
      nameView = itemView.findViewById(R.id.platform_ask_name);
      questionView = itemView.findViewById(R.id.platform_question);
      dateView = itemView.findViewById(R.id.platform_ask_date);
      hintView = itemView.findViewById(R.id.paltform_question_img_hint);
    }

    public void bind(POAItemEntity item) {
      // The avatar goes through the shared image loader with list display options on every bind,
      // so a reused row's image view is reloaded for the new item.
      ImageLoadUtils.displayImage(item.getMemberAvatar(), avatar, ImageOptionsUtils.getListOptions(16));
      nameView.setText(item.getNickname());
      questionView.setText(item.getQuestion());
      dateView.setText(item.getCreatedStr());
      // Both branches set visibility, so a recycled row never keeps the hint from its previous
      // question.
      if (item.isHasQuestionThumbs()) {
        hintView.setVisibility(View.VISIBLE);
      } else {
        hintView.setVisibility(View.GONE);
      }
    }
  }
}
