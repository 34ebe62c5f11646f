/*
 * Signs the user in against the server before any other screen is used. The button listener
 * rejects empty fields, disables itself and starts Login with the name and password. Login's
 * background step runs a parameterised query on usermast. Its onPostExecute re-enables the button,
 * then either shows a toast or rewrites the local user row. On a match it also stores the session
 * ids in MyPref and opens the dashboard.
 */
package com.dm.sagarl1_app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dm.controller.UserDataController;
import com.dm.library.ConnectionFromSqlServer;
import com.dm.library.Custom_Toast;
import com.dm.library.IntentSend;
import com.dm.model.User;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Launcher. The user name and password are checked against the server's usermast (active users
 * only); the user found becomes the single local Usermast row and its ids go to MyPref.
 */
public class LoginActivity extends Activity {

	EditText userNameEditText, passwordEditText;
	Button loginButton;
	UserDataController userDataController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		userNameEditText = (EditText) findViewById(R.id.loginUserName);
		passwordEditText = (EditText) findViewById(R.id.loginPassword);
		loginButton = (Button) findViewById(R.id.loginButton);
		userDataController = new UserDataController(this);

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name is trimmed; the password is sent exactly as typed, so leading or
				// trailing spaces in it must match the server.
				String userName = userNameEditText.getText().toString().trim();
				String password = passwordEditText.getText().toString();
				if (userName.equals("") || password.equals("")) {
					new Custom_Toast(getApplicationContext(), getString(R.string.login_required)).showCustomAlert();
				} else {
					// Disabled so a second tap cannot start another lookup while one is running;
					// onPostExecute enables it again on every outcome.
					loginButton.setEnabled(false);
					new Login().execute(userName, password);
				}
			}
		});
	}

	/**
	 * Looks the pair up on the server; gives null when it does not match an active user.
	 */
	class Login extends AsyncTask<String, String, User> {

		/**
		 * Set when the task is created on the UI thread. It stays the wrong-login text unless the
		 * lookup throws, so a null user alone tells onPostExecute nothing and this field picks the
		 * toast text.
		 */
		String message = getString(R.string.login_wrong);

		@Override
		protected User doInBackground(String... args) {
			User user = null;
			// If no connection comes back, the call on the next line throws inside the try, and
			// the user sees the no-server message.
			Statement statement = ConnectionFromSqlServer.connectionOpen();
			try {
				PreparedStatement userStatement = statement.getConnection().prepareStatement(
						"select ConPer_Id, User_Name, Password, User_Type, Label, Rank, PDA_Id, DSRAllowDays, DisplayName, ActiveYN"
								+ " from usermast where User_Name=? and Password=? and ActiveYN='Y'");
				userStatement.setString(1, args[0]);
				userStatement.setString(2, args[1]);
				ResultSet result = userStatement.executeQuery();
				// Only the first matching row is read, even if the name and password match more
				// than one active user.
				if (result.next()) {
					user = new User();
					user.setConper_id(result.getString("ConPer_Id"));
					user.setUser_name(result.getString("User_Name"));
					user.setPassword(result.getString("Password"));
					user.setUser_Type(result.getString("User_Type"));
					user.setLabel(result.getString("Label"));
					user.setRank(result.getInt("Rank"));
					user.setPDA_Id(result.getString("PDA_Id"));
					user.setDSRAllowDays(result.getInt("DSRAllowDays"));
					user.setDisplayName(result.getString("DisplayName"));
					user.setActiveYN(result.getString("ActiveYN"));
				}
				userStatement.close();
			} catch (Exception e) {
				message = getString(R.string.login_no_server);
				e.printStackTrace();
			}
			// Reached after a match, after no match and after an exception, because the catch does
			// not return.
			ConnectionFromSqlServer.connectionClosed();
			return user;
		}

		@Override
		protected void onPostExecute(User user) {
			loginButton.setEnabled(true);
			if (user == null) {
				new Custom_Toast(getApplicationContext(), message).showCustomAlert();
				return;
			}
			userDataController.open();
			// Deleting before inserting keeps exactly one user row locally, whoever signed in
			// before.
			userDataController.deleteUserRow();
			userDataController.insertUser(user);
			userDataController.close();

			SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
			// The import in Syncronization reads this key and sends it as ConPer_Id to every feed
			// and to the user-area queries.
			editor.putString("CONPERID_SESSION", user.getConper_id());
			editor.putString("PDAID_SESSION", user.getPDA_Id());
			editor.commit();

			new IntentSend(getApplicationContext(), DashBoradActivity.class).toSendActivity();
		}
	}
}
