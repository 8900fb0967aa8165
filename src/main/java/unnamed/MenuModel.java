package unnamed;

import android.view.Menu;

/** A menu of the action bar; the app's menu system hands it in. */
public interface MenuModel extends Menu {
}
