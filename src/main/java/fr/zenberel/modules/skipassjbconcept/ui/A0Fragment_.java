/*
 * Extends A0Fragment by filling its fields from the argument Bundle, finding its three buttons,
 * wiring their clicks, and routing three UI methods onto the main thread. In onCreate the
 * fragment's own notifier is installed while init_ registers this as its listener and copies the
 * arguments into fields. onCreateView keeps the content view, and onViewCreated fires the
 * notifier, which runs onViewChanged to find the buttons, attach listeners and call afterViews.
 * onDestroyView drops those references and raises viewDestroyed_. The UI overrides check that flag
 * and return early while no view exists. FragmentBuilder_ writes the arguments under the same keys
 * the injection reads.
 */
package fr.zenberel.modules.skipassjbconcept.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("unused")
public final class A0Fragment_
    extends A0Fragment
    implements HasViews, OnViewChangedListener, BeanHolder {

  /**
   * The mapping of {@link BeanHolder#putBean(Class, Object)} and {@link BeanHolder#getBean(Class)}
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(final Bundle bundle) {
    // replaceNotifier installs onViewChangedNotifier_ as the current notifier and returns the one
    // it replaced, so the registration inside init_ lands on this fragment's notifier; the old one
    // is restored afterwards.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Arguments are copied into fields before super.onCreate, so A0Fragment's onCreate already
    // sees sourceId, themeId and the rest.
    init_(bundle);
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private View contentView_;

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null while no content view is held, i.e. before onCreateView or after onDestroyView.
    return (contentView_ == null ? null : (T) contentView_.findViewById(id));
  }

  /**
   * True while no view exists; UI calls made then are skipped.
   */
  private volatile boolean viewDestroyed_ = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view returned by A0Fragment wins; only a null result falls back to inflating a0_fragment,
    // unattached so the fragment manager adds it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(fr.zenberel.modules.skipassjbconcept.R.layout.a0_fragment, container, false);
    }
    // From here on, the main-thread overrides below run their bodies instead of returning early.
    viewDestroyed_ = false;
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view and button references are cleared so the fragment holds nothing from the destroyed
    // hierarchy. The flag is set last, so calls that arrive after this point are dropped.
    contentView_ = null;
    quickButton = null;
    loginButton = null;
    registerButton = null;
    viewDestroyed_ = true;
  }

  /**
   * These key values are repeated as literals in injectFragmentArguments_ and FragmentBuilder_, so
   * renaming a key means changing all three places.
   */
  public static final String SOURCE_ID_ARG = "sourceIdArg";

  public static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";

  public static final String TOP_IMAGE_ARG = "moduleTopImage";

  public static final String MODULE_MESSAGE_ARG = "moduleFragmentArg";

  public static final String IS_CUSTOMIZABLE_ARG = "customizable";

  public static final String ANALYTICS_ARG = "analytics";

  public static final String THEME_ID_ARG = "themeId";

  private void init_(Bundle savedInstanceState) {
    // Registration must happen while onCreate has this fragment's notifier installed, or
    // onViewChanged would never be called.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after super.onViewCreated runs onViewChanged with this as HasViews, so the lookups
    // below search contentView_.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> clazz) {
    // Returns null for a class that was never put; putting the same class again replaces the
    // earlier bean.
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A button missing from the layout comes back null and simply gets no listener; afterViews
    // runs only after every present button is wired.
    quickButton = hasViews.internalFindViewById(fr.zenberel.modules.skipassjbconcept.R.id.quick_button);
    loginButton = hasViews.internalFindViewById(fr.zenberel.modules.skipassjbconcept.R.id.login_button);
    registerButton = hasViews.internalFindViewById(fr.zenberel.modules.skipassjbconcept.R.id.register_button);
    if (quickButton != null) {
      quickButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onQuickButtonClick(view);
        }
      });
    }
    if (loginButton != null) {
      loginButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onLoginButtonClick(view);
        }
      });
    }
    if (registerButton != null) {
      registerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onRegisterButtonClick(view);
        }
      });
    }
    afterViews();
  }

  private void injectFragmentArguments_() {
    // Only keys present in the bundle overwrite fields, so absent arguments, or a null bundle,
    // leave those fields with their existing values.
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("sourceIdArg")) {
        sourceId = args.getLong("sourceIdArg");
      }
      if (args.containsKey("moduleTitleArg")) {
        overrideTitle = args.getString("moduleTitleArg");
      }
      if (args.containsKey("moduleTopImage")) {
        topImage = args.getString("moduleTopImage");
      }
      if (args.containsKey("moduleFragmentArg")) {
        moduleMessage = args.getParcelable("moduleFragmentArg");
      }
      if (args.containsKey("customizable")) {
        isCustomizable = args.getBoolean("customizable");
      }
      if (args.containsKey("analytics")) {
        analytics = args.getString("analytics");
      }
      if (args.containsKey("themeId")) {
        themeId = args.getInt("themeId");
      }
    }
  }

  @Override
  protected void setLoadingState(final boolean active) {
    // On the main thread the call runs at once. From any other thread it is posted with zero
    // delay, and viewDestroyed_ is checked again inside the task because the view may be destroyed
    // between posting and running. The field is volatile so that read sees the latest value.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (viewDestroyed_) {
        return;
      }
      super.setLoadingState(active);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          if(viewDestroyed_) {
            return;
          }
          A0Fragment_.super.setLoadingState(active);
        }
      }, 0L);
    }
  }

  @Override
  protected void showToast(final String message, final int duration) {
    // Dispatched the same way as setLoadingState: a toast requested while no view exists is
    // dropped, not deferred.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (viewDestroyed_) {
        return;
      }
      super.showToast(message, duration);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          if(viewDestroyed_) {
            return;
          }
          A0Fragment_.super.showToast(message, duration);
        }
      }, 0L);
    }
  }

  @Override
  public void redirectDataModel(final BaseItem baseItem, final int removeFragmentCount, final Action action) {
    // Same main-thread dispatch and view check; a redirect requested after onDestroyView is
    // discarded, so removeFragmentCount and action have no effect then.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (viewDestroyed_) {
        return;
      }
      super.redirectDataModel(baseItem, removeFragmentCount, action);
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          if(viewDestroyed_) {
            return;
          }
          A0Fragment_.super.redirectDataModel(baseItem, removeFragmentCount, action);
        }
      }, 0L);
    }
  }

  /**
   * Collects arguments into the builder's Bundle through chained setters, each returning this;
   * build attaches that Bundle to a new instance.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, A0Fragment> {

    @Override
    public A0Fragment build() {
      // The A0Fragment_ subclass is created, so the injection and wiring above apply even though
      // the declared return type is A0Fragment.
      A0Fragment_ fragment_ = new A0Fragment_();
      // Builder values reach the fields only later, when onCreate calls injectFragmentArguments_.
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ sourceId(long sourceId) {
      args.putLong("sourceIdArg", sourceId);
      return this;
    }

    public FragmentBuilder_ overrideTitle(String overrideTitle) {
      args.putString("moduleTitleArg", overrideTitle);
      return this;
    }

    public FragmentBuilder_ topImage(String topImage) {
      args.putString("moduleTopImage", topImage);
      return this;
    }

    public FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
      args.putParcelable("moduleFragmentArg", moduleMessage);
      // Stored with putParcelable and read back with getParcelable under the same
      // moduleFragmentArg key.
      return this;
    }

    public FragmentBuilder_ isCustomizable(boolean isCustomizable) {
      args.putBoolean("customizable", isCustomizable);
      return this;
    }

    public FragmentBuilder_ analytics(String analytics) {
      args.putString("analytics", analytics);
      return this;
    }

    public FragmentBuilder_ themeId(int themeId) {
      args.putInt("themeId", themeId);
      return this;
    }
  }
}
