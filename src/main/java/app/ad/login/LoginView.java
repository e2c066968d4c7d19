/*
 * View contract that a login flow reports to: success, an error with a code and message, or the
 * loaded app configuration.
 */
package app.ad.login;

import app.base.BaseView;

import com.zendenor.scan.entity.AppConfig;

public interface LoginView extends BaseView {
    void showLoginSuccess();

    void showLoginError(int code, String msg);

    void showConfig(AppConfig appConfig);

}
