package de.brirotra.stub.appserver;

import com.gallabex.messeinfo.email.DispatchOrderStatus;
import com.gallabex.messeinfo.email.DispatchStatus;
import com.gallabex.messeinfo.email.EmailDispatch;
import com.gallabex.messeinfo.email.EmailDispatchOrder;
import com.gallabex.messeinfo.email.EmailTemplate;
import com.gallabex.messeinfo.exception.InvalidValuesException;

import de.brirotra.test.TestHelper;

/**
 * Part of the app server stand-in: the members of the e-mail beans (IEmailTemplateManager,
 * IEmailDispatchOrderManager, IEmailDispatchManager) that the project's EmailDispatchService
 * calls, working on the data in memory.
 */
class EmailBeans {

	/** IEmailTemplateManager */
	static class EmailTemplateBean {

		private final StandInData data;

		EmailTemplateBean(StandInData data) {
			this.data = data;
		}

		public EmailTemplate find(Object pk) {
			return data.emailTemplates.get(((Number) pk).longValue());
		}
	}


	/** IEmailDispatchOrderManager */
	static class EmailDispatchOrderBean {

		private final StandInData data;

		EmailDispatchOrderBean(StandInData data) {
			this.data = data;
		}

		public EmailDispatchOrder create(EmailDispatchOrder order) {
			TestHelper.setId(order, data.nextId());
			data.emailDispatchOrders.put(order.getId(), order);
			return order;
		}

		public EmailDispatchOrder update(EmailDispatchOrder order) throws InvalidValuesException {
			if (!data.emailDispatchOrders.containsKey(order.getId())) {
				throw new InvalidValuesException("No email dispatch order with id " + order.getId());
			}
			data.emailDispatchOrders.put(order.getId(), order);
			return order;
		}

		/**
		 * The order is PROCESSED once none of its dispatches waits any more (NEW or SCHEDULED).
		 */
		public EmailDispatchOrder computeStatus(Long emailDispatchOrderId) {
			EmailDispatchOrder order = data.emailDispatchOrders.get(emailDispatchOrderId);
			boolean waiting = data.emailDispatches.values().stream()
				.filter(d -> emailDispatchOrderId.equals(d.getEmailDispatchOrderPK()))
				.anyMatch(d -> d.getStatus() == DispatchStatus.NEW || d.getStatus() == DispatchStatus.SCHEDULED);
			if (order != null && !waiting) {
				order.setStatus(DispatchOrderStatus.PROCESSED);
			}
			return order;
		}
	}


	/** IEmailDispatchManager */
	static class EmailDispatchBean {

		private final StandInData data;

		EmailDispatchBean(StandInData data) {
			this.data = data;
		}

		/**
		 * The client's EmailDispatch carries no key of its own: the stand-in knows a dispatch by its
		 * order and recipient.
		 */
		static String key(EmailDispatch dispatch) {
			return dispatch.getEmailDispatchOrderPK() + "/" + dispatch.getAbstractPersonPK();
		}

		public EmailDispatch createInNewTransaction(EmailDispatch dispatch) {
			data.emailDispatches.put(key(dispatch), dispatch);
			return dispatch;
		}

		public EmailDispatch updateInNewTransaction(EmailDispatch dispatch) throws InvalidValuesException {
			if (!data.emailDispatches.containsKey(key(dispatch))) {
				throw new InvalidValuesException("No email dispatch " + key(dispatch));
			}
			data.emailDispatches.put(key(dispatch), dispatch);
			return dispatch;
		}
	}
}
