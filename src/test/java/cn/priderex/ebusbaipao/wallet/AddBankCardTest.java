/*
 * Drives the add-card screen and checks what the user sees after each step. Each test types or
 * pastes a number, waits for the bank label the screen derives from it, then taps confirm and
 * checks the toast, dialog or finishing state. The first test keeps the card list open underneath,
 * so a successful bind can be seen in that list too.
 */
package cn.priderex.ebusbaipao.wallet;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.wallet.AddBankCardActivity;
import cn.priderex.ebusbaipao.ui.wallet.BankCardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job "Add a bank card": the bank comes from the number as typed or pasted; each check gives its toast. */
public class AddBankCardTest extends WalletTestSupport {

    /**
     * Logs in before start so the screen's requests carry the session; only the holder name is
     * filled, and each test enters its own number.
     */
    private AddBankCardActivity openAdd(String name) {
        logIn(PHONE, PWD);
        AddBankCardActivity add = start(AddBankCardActivity.class, null);
        ((EditText) add.findViewById(R.id.et_card_name)).setText(name);
        return add;
    }

    /**
     * Polls until the label equals the text exactly, with two spaces between the bank and the card
     * kind.
     */
    private void waitForBank(AddBankCardActivity add, String text) {
        TextView type = add.findViewById(R.id.tv_card_type);
        waitFor(() -> text.equals(type.getText().toString()));
    }

    @Test
    public void aPastedNumberFindsTheBankAndTheCardIsBound() {
        logIn(PHONE, PWD);
        BankCardActivity cards = start(BankCardActivity.class, null);
        AddBankCardActivity add = openAdd("张三");
        ((EditText) add.findViewById(R.id.et_card_no)).setText("6217001234567890122");
        waitForBank(add, "中国建设银行  储蓄卡");

        tap(add.findViewById(R.id.btn_confirm));
        // Besides 中国工商银行, the list must now show 中国建设银行 and the new card by its last four digits,
        // 0122.
        waitForToast("绑定银行卡成功");
        assertTrue(add.isFinishing());
        waitFor(() -> texts(cards.findViewById(R.id.rv_list)).containsAll(
                Arrays.asList("中国工商银行", "中国建设银行", "**** **** **** 0122")));
    }

    @Test
    public void aTypedNumberWithAWrongCheckDigitIsRefused() {
        AddBankCardActivity add = openAdd("张三");
        EditText number = add.findViewById(R.id.et_card_no);
        // Each append is its own text change, so the bank must be found from a number that grows
        // digit by digit.
        for (char c : "6228480011223344555".toCharArray()) {
            number.append(String.valueOf(c));
        }
        waitForBank(add, "中国农业银行  储蓄卡");

        tap(add.findViewById(R.id.btn_confirm));
        // The bank is found, but the check digit is refused with a dialog and the screen stays
        // open.
        assertTrue(dialogTexts().contains("银行卡不合法,请更换其他银行卡"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void emptyFieldsAndAnUnsupportedBankAreRefused() {
        AddBankCardActivity add = openAdd("");
        tap(add.findViewById(R.id.btn_confirm));
        // Checks run in order, name before number, and each failure is only a toast.
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_card_name)).setText("张三");
        tap(add.findViewById(R.id.btn_confirm));
        assertEquals("请输入持卡人卡号", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_card_no)).setText("6200001234567890");
        // An unknown prefix brings the unsupported-bank dialog as soon as it is typed; a later
        // confirm still reports the number as missing.
        waitFor(() -> dialogTexts().contains("对不起，不支持该银行卡，请更换其他银行卡重试"));
        // Clears older toasts so the assertion below sees only one raised by this tap.
        ShadowToast.reset();
        tap(add.findViewById(R.id.btn_confirm));
        assertEquals("请输入持卡人卡号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardAlreadyBoundIsRefusedByTheServer() {
        AddBankCardActivity add = openAdd("张三");
        ((EditText) add.findViewById(R.id.et_card_no)).setText("6222021001122334458");
        waitForBank(add, "中国工商银行  储蓄卡");

        tap(add.findViewById(R.id.btn_confirm));
        waitForToast("该银行卡已绑定");
        assertFalse(add.isFinishing());
    }
}
