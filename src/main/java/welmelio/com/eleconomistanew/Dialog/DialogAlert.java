package welmelio.com.eleconomistanew.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import welmelio.com.eleconomistanew.R;

/**
 * Alert dialog whose texts and request code travel in the arguments bundle, so they survive when
 * the fragment is recreated. Clicks go to the listener found in onAttach. getRequestCode lets one
 * listener tell several dialogs apart.
 */
public class DialogAlert extends DialogFragment {

    /**
     * Argument keys carry the class name as a prefix so they do not clash with other keys in the
     * bundle.
     */
    private final static String
            PREFIX = DialogAlert.class.getSimpleName();

    private final static String
            PARAM_MESSAGE	= PREFIX + ".message",
            PARAM_POSSITIVE	= PREFIX + ".possitive",
            PARAM_NEGATIVE	= PREFIX + ".negative",
            PARAM_RQ     = PREFIX + ".reqCode";

    private int
            id_reintentar,
            id_cancelar;

    private View
            v_divider;

    private String
            mPossitive,
            mNegative,
            mMessage;
    private int mReqCode;

    private DialogAlert mDialog;

    private OnAlertClickListener mListener;


    /**
     * Create instances through this method. onCreate reads every value from the arguments and
     * fails if none were set. A null negative text hides the second button.
     */
    public static DialogAlert newInstance(int reqCode,String message,String positive, String negative){
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_MESSAGE, message);
        bundle.putString(PARAM_POSSITIVE, positive);
        bundle.putString(PARAM_NEGATIVE, negative);
        bundle.putInt(PARAM_RQ,reqCode);

        DialogAlert retval = new DialogAlert();
        retval.setArguments(bundle);

        return retval;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = getArguments();
        mPossitive	= bundle.getString(PARAM_POSSITIVE);
        mNegative	= bundle.getString(PARAM_NEGATIVE);
        mMessage	= bundle.getString(PARAM_MESSAGE);
        mReqCode    = bundle.getInt(PARAM_RQ);

        // Kept so the click handlers can hand the dialog itself to the listener.
        mDialog = this;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_alert, container, false);

        TextView bt_possitive = (TextView)	rootView.findViewById(R.id.btn_possitive_dialog_alert_connection);
        bt_possitive.setText(mPossitive);
        bt_possitive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onPossitiveClick(mDialog);
            }
        });


        TextView bt_negative = (TextView)	rootView.findViewById(R.id.btn_negative_dialog_alert_connection);
        // A null negative text gives a one-button alert. The hidden button gets no click handler.
        if(mNegative == null){
            bt_negative.setVisibility(View.GONE);
        }else{
            bt_negative.setText(mNegative);
            bt_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onNegativeClick(mDialog);
                }
            });
        }

        TextView tv_desc = (TextView)	rootView.findViewById(R.id.tv_descripcion_dialog_alert_connection);
        tv_desc.setText(mMessage);


        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The parent fragment is checked before the host activity. If none implements
        // OnAlertClickListener, attaching throws. So every host of this dialog must implement it.
        final Fragment target = getParentFragment();
        if(target != null && target instanceof OnAlertClickListener){
            mListener = (OnAlertClickListener) target;
        }else if(activity instanceof OnAlertClickListener){
            mListener = (OnAlertClickListener) activity;
        }else if(getChildFragmentManager() instanceof OnAlertClickListener){
            mListener = (OnAlertClickListener) getChildFragmentManager();
        }else
            throw new RuntimeException("Sorry man, debes implementar la interfaz "+
                            OnAlertClickListener.class.getSimpleName() + " para poder hacer algo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The DialogAlert style sets the window look. The content comes from onCreateView.
        Dialog retval = new Dialog(getActivity(),R.style.DialogAlert);
        return retval;
    }

    /**
     * Obtiene el código de petición con el que se creó el diálogo.
     * @return código de petición de DialogAlert
     */
    public int getRequestCode(){
        return mReqCode;
    }

    /**
     * Interfaz que deben implementar las activity's o fragment's
     * que contengan los botones de algún evento. La idea es generar una
     * restricción si es que no se pueden recibir los eventos.
     */
    public interface OnAlertClickListener{
        /**
         * Método que se debe ejecutar cuando es posible hacer click
         * en el boton positivo o de aceptar.
         * @param dialog instancia de dialog llamando el evento
         */
        public void onPossitiveClick(DialogAlert dialog);

        /**
         * Método que se debe ejecutar cuando es posible hacer click
         * en el boton negativo o de negar.
         * @param dialog instancia de dialog llamando el evento
         */
        public void onNegativeClick(DialogAlert dialog);
    }




}
