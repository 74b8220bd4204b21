/*
 * Gives Question entities the AbstractDao operations with Integer ids, adding nothing.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.Question;

public interface IQuestionDaoBase extends AbstractDao<Question, Integer>{

}
