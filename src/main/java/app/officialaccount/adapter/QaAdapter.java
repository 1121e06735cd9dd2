/*
 * Shows each question in a list together with its first answer. Rows are reused through a holder
 * tagged under the layout id, and both views get fixed display options when the holder is created.
 * getItemView always binds the question view, but binds and shows the answer view only when the
 * item has at least one answer.
 */
package app.officialaccount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.yunxi.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAAnswerView;
import com.drabetro.cloud.politicalofficialaccount.view.POAQuestionView;

import java.util.List;

import app.base.BaseListAdapter;

public class QaAdapter extends BaseListAdapter<POAItemEntity> {

  public QaAdapter(Context context, List<POAItemEntity> list) {
    initAdapter(context, list);
  }

  @Override
  protected View getItemView(int position, View convertView, ViewGroup parent) {
    QaViewHolder holder;
    if (convertView == null || convertView.getTag(R.layout.poa_qa_item) == null) {
      convertView = View.inflate(context, R.layout.poa_qa_item, null);
      holder = new QaViewHolder(convertView);
      convertView.setTag(R.layout.poa_qa_item, holder);
    } else {
      holder = (QaViewHolder) convertView.getTag(R.layout.poa_qa_item);
    }
    POAItemEntity item = dataList.get(position);
    holder.questionView.bindData(item);
    // This guards against a null item, a null answer list and an empty list. Only answers.get(0)
    // is shown, even when there are several answers.
    if (item != null && item.getAnswers() != null && item.getAnswers().size() > 0) {
      holder.answerView.setVisibility(View.VISIBLE);
      holder.answerView.bindData(dataList.get(position).getAnswers().get(0));
    } else {
      holder.answerView.setVisibility(View.GONE);
    }
    return convertView;
  }

  class QaViewHolder {
    POAQuestionView questionView;
    POAAnswerView answerView;

    public QaViewHolder(View itemView) {
      questionView = itemView.findViewById(R.id.poa_question_view);
      answerView = itemView.findViewById(R.id.poa_answer_view);
      questionView.setDisplayOptions(true, false);
      answerView.setDisplayOptions(true, true);
    }
  }
}
