// Adapter: androidx AppCompatActivity under its obfuscated name.
package k.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class l_2 extends AppCompatActivity {
}
