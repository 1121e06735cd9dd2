package com.drabetro.cloud.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.cj.yun.yunxi.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.views.TitleView;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the sign-in screen (the real one checks the account with the member service):
 * it takes a member id and a nickname, stores them as the signed-in account, posts a successful
 * LoginAccountEntity on EventBus and closes.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_login);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.core_login);
        titleView.showBackButton();
        final EditText memberIdView = findViewById(R.id.core_login_member_id);
        final EditText nicknameView = findViewById(R.id.core_login_nickname);
        findViewById(R.id.core_login_submit).setOnClickListener(v -> {
            String memberId = memberIdView.getText().toString().trim();
            if (memberId.isEmpty()) {
                ToastUtils.show(this, getString(R.string.core_input_member_id));
                return;
            }
            AccountEntity account = new AccountEntity();
            account.memberid = memberId;
            account.nickname = nicknameView.getText().toString().trim();
            AccountUtils.saveAccount(this, account);
            EventBus.getDefault().post(new LoginAccountEntity(true));
            setResult(RESULT_OK);
            finish();
        });
    }
}
