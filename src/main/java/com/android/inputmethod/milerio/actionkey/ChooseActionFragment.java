/*
 * Shows a choice between no external action and a custom action string, keeping every choice in
 * the ViewStateExternalAction that the host activity returns from getState. onAttach binds the
 * host as listener, onCreateView inflates the layout, and onActivityCreated looks the widgets up
 * and fills them from that state; onDetach drops the listener again. Each widget callback first
 * writes into the state and then calls updateWidgetState, which works out from the state alone
 * which widgets are enabled. The OK/next button either moves on to the app choice page or saves
 * the state and closes the activity.
 */
package com.android.inputmethod.milerio.actionkey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cb.ui.TextViewListener;
import cb.ui.TextWatcherAdapter;

import com.android.inputmethod.latin.R;
import com.android.inputmethod.milerio.preferences.KeyboardConfiguration;

import logging.Logger2;

/**
 * 选择外部动作类型的Fragment。
 */
public class ChooseActionFragment extends Fragment implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener, TextViewListener
{

    /** Logger */
    private static final Logger2 logger = ExternalActionActivity.logger;

    /** Listener (fragment communication) */
    private OnFragmentInteractionListener m_listener = null;

    /**
     * Widgets are looked up in initWidgets, so they stay null until onActivityCreated has run; the
     * callbacks rely on that order.
     */
    private RadioGroup m_rgActionType;
    private RadioButton m_rbNoAction;
    private RadioButton m_rbEnterAction;
    private EditText m_edActionStr;
    private Button m_btDefault;
    private TextView m_tvDefault;
    private Button m_btOkNext;

    /**
     * 检查是否已附加到活动， 如果没有，则抛出异常
     *     ChooseActionFragment的监听OnFragmentInteractionListener
     */
    private void initListener(final Context context)
    {
        // Precondition: the host must implement OnFragmentInteractionListener, otherwise attaching
        // throws at once instead of failing later on a null listener.
        if (!(context instanceof OnFragmentInteractionListener))
        {
            // 检查接口合约, 抛出如果不是
            throw new RuntimeException("Internal Error: " + context.toString()
                + " must implement OnFragmentInteractionListener");
        }
        //可以确定了
        m_listener = (OnFragmentInteractionListener) context;
        logger.info("onAttach: listener attached %s", m_listener);
    }

    /**
     * 初始化小部件。
     */
    @SuppressLint("StringFormatInvalid")
    private void initWidgets(Activity parent)
    {
        // get widgets
        m_rgActionType = (RadioGroup) parent.findViewById(R.id.external_action_rgActionType);
        // The change listener is set before updateWidgetContent checks a radio button, so that
        // programmatic check also reaches onCheckedChanged and writes the same action type back
        // into the state.
        m_rgActionType.setOnCheckedChangeListener(this);
        m_rbNoAction = (RadioButton) parent.findViewById(R.id.external_action_rbNoAction);
        m_rbEnterAction = (RadioButton) parent.findViewById(R.id.external_action_rbEnterAction);
        m_edActionStr = (EditText) parent.findViewById(R.id.external_action_edActionStr);
        // The adapter forwards text changes to afterTextChanged together with the source view,
        // which lets that callback compare the view against m_edActionStr.
        TextWatcherAdapter watcher = new TextWatcherAdapter();
        watcher.view = m_edActionStr;
        watcher.listener = this;
        m_edActionStr.addTextChangedListener(watcher);
        m_btDefault = (Button) parent.findViewById(R.id.external_action_btDefault);
        m_btDefault.setOnClickListener(this);
        m_tvDefault = (TextView) parent.findViewById(R.id.external_action_tvDefault);
        // The help text's format placeholder takes the default app URL string; the result is
        // parsed as HTML, and LinkMovementMethod makes its links tappable.
        String text = String.format(parent.getString(R.string.external_action_tvDefault_text),
            parent.getString(R.string.external_action_url_default_app));
        m_tvDefault.setText(Html.fromHtml(text));
        m_tvDefault.setMovementMethod(LinkMovementMethod.getInstance());
        m_btOkNext = (Button) parent.findViewById(R.id.external_action_btOkNext);
        m_btOkNext.setOnClickListener(this);

        // 更新小部件内容
        updateWidgetContent();
    }

    /**
     * Factory method to create a new instance of this fragment.
     * 
     * @return A new instance of fragment ChooseActionFragment.
     */
    public static ChooseActionFragment newInstance()
    {
        // No arguments bundle is set, since all data comes from the host's state object.
        ChooseActionFragment fragment = new ChooseActionFragment();
        return fragment;
    }

    /**
     * update widget content
     */
    private void updateWidgetContent()
    {
        if (m_listener != null)
        {
            ViewStateExternalAction state = m_listener.getState();
            // A CUSTOM type selects the entry button; NONE and any other type fall back to the
            // no-action button.
            switch (state.getActionType())
            {
                case CUSTOM:
                    m_rgActionType.check(m_rbEnterAction.getId());
                    break;
                case NONE:
                default:
                    m_rgActionType.check(m_rbNoAction.getId());
                    break;
            }
            // Setting the text fires the watcher, so afterTextChanged copies the same string into
            // the state again before the explicit updateWidgetState below.
            m_edActionStr.setText(state.getCustomActionString());
        }
        // widget state updaten
        updateWidgetState();
    }

    /**
     * update widget state
     */
    private void updateWidgetState()
    {
        // Without a listener only the group, the field and the OK button are disabled; the default
        // button and the hint keep their current state.
        if (m_listener == null)
        {
            m_rgActionType.setEnabled(false);
            m_edActionStr.setEnabled(false);
            m_btOkNext.setEnabled(false);
            logger.warn("ChooseActionFragment: Listener not initialized!");
        } else
        {
            ViewStateExternalAction state = m_listener.getState();
            boolean isCustom = (state.getActionType() == KeyboardConfiguration.ActionType.CUSTOM);
            boolean isDefaultText = state.getCustomActionString().equals(state.getActionStringDefault());
            // Example: type NONE gives OK enabled, field disabled, default button disabled and
            // hint hidden; type CUSTOM with text equal to the default shows the hint and disables
            // the default button, with OK enabled only if that text is non-empty.
            boolean enableOk = !isCustom
                    || (isCustom && !TextUtils.isEmpty(state.getCustomActionString()));
            boolean enableDefault = isCustom && !isDefaultText;
            boolean emptyField = isCustom && isDefaultText;
            m_edActionStr.setEnabled(isCustom);
            m_btDefault.setEnabled(enableDefault);
            m_tvDefault.setVisibility(emptyField ? View.VISIBLE : View.GONE);
            m_btOkNext.setEnabled(enableOk);
            // The label reads next when the action is enabled, because onClick then continues to
            // the app choice page instead of closing.
            m_btOkNext.setText(state.isActionEnabled()
                    ? R.string.external_action_btOkNext_text_next
                    : R.string.external_action_btOkNext_text_ok);
        }
    }

    /**
     * Constructor.
     */
    public ChooseActionFragment()
    {
    }

    // /////
    // 回调
    // /////

    // @see TextViewListener
    @Override
    public void beforeTextChanged(TextView view, CharSequence chars, int start, int count, int after)
    {
    }

    // @see TextViewListener
    @Override
    public void onTextChanged(TextView view, CharSequence chars, int start, int before, int count)
    {
    }

    // @see TextViewListener
    @Override
    public void afterTextChanged(TextView view, Editable edt)
    {
        if (m_listener != null)
        {
            if (view == m_edActionStr)
            {
                ViewStateExternalAction state = m_listener.getState();
                state.setCustomActionString(edt.toString());
                updateWidgetState();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (m_listener != null)
        {
            if (v == m_btDefault)
            {
                ViewStateExternalAction state = m_listener.getState();
                // Only the field is changed here; the watcher's afterTextChanged then stores the
                // default string and refreshes the widgets.
                m_edActionStr.setText(state.getActionStringDefault());
            }else if(v == m_btOkNext){
                ViewStateExternalAction state = m_listener.getState();
                // An enabled action goes on to CHOOSE_APP without saving yet; otherwise the state
                // is written to the configuration before the activity closes.
                if (state.isActionEnabled())
                {
                    m_listener.switchTo(ExternalActionActivity.Page.CHOOSE_APP);
                } else
                {
                    state.saveStateToConfiguration();
                    m_listener.closeActivity();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // save the action type
        if (m_listener!=null && group == m_rgActionType) {
            ViewStateExternalAction state = m_listener.getState();
            // Any other id leaves the type unchanged; updateWidgetState still runs afterwards,
            // even without a listener, and in that case it disables the inputs.
            if (checkedId == m_rbNoAction.getId()){
                // deactivate action
                state.setActionType(KeyboardConfiguration.ActionType.NONE);
            } else if (checkedId == m_rbEnterAction.getId()) {
                // activate action
                state.setActionType(KeyboardConfiguration.ActionType.CUSTOM);
            }
        }
        // update widget state
        updateWidgetState();
    }
    
    // /////
    // 生命周期
    // /////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_choose_action, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Widgets are found through the activity, whose view tree already contains this fragment's
        // inflated layout by the time this callback runs.
        super.onActivityCreated(savedInstanceState);
        // init widgets
        initWidgets(getActivity());
    }

    /**
     * Older platforms call only this overload; on newer ones the framework's onAttach(Context)
     * calls it as well, so initListener may run twice with the same host.
     */
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        initListener(activity);
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        initListener(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so that later callbacks take their null-listener paths and the fragment no
        // longer holds the activity.
        m_listener = null;
    }

    /**
     * 宿主活动必须实现的接口。
     */
    public interface OnFragmentInteractionListener extends FragmentNavigationListener
    {
    }

}
