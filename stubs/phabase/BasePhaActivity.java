// Stand-in for the Taobao PHA SDK's page container base (not served): a plain screen.
package phabase;

import androidx.appcompat.app.AppCompatActivity;

public class BasePhaActivity extends AppCompatActivity {
}
