/*
 * The root of the app's activities, an AppCompatActivity with the app's no-action-bar theme.
 */
package jzfd.hbgrzn.aktsgxm.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseCompatActivity extends AppCompatActivity {
}
