package com.caldevel.toolkit.bean;

/**
 * Answer of the invoice URL shown on the lock screen.
 */
public class InvoiceResponse {
    private boolean success;
    /**
     * data, and invoice inside it, are null when absent. Check isSuccess and both objects before
     * reading any invoice field.
     */
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Invoice invoice;

        public Invoice getInvoice() {
            return invoice;
        }
    }

    public static class Invoice {
        private String invoiceNumber;
        private String paymentDueDate;
        /**
         * Amounts, dates and phone numbers are kept as the server's text. Nothing here parses or
         * formats them.
         */
        private String amountDueIncludingFine;
        private String shopPhoneNumber;
        private String shopName;

        public String getInvoiceNumber() {
            return invoiceNumber;
        }

        public String getPaymentDueDate() {
            return paymentDueDate;
        }

        public String getAmountDueIncludingFine() {
            return amountDueIncludingFine;
        }

        public String getShopPhoneNumber() {
            return shopPhoneNumber;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
