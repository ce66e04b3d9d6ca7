package e.b.c;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of the customer-service demo screen (com.m7.imkfsdk.MainActivity), which
 * only uses what every activity has.
 */
public class h_2 extends AppCompatActivity {
}
