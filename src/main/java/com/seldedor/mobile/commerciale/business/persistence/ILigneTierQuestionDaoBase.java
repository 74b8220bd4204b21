/*
 * Gives LigneTierQuestion entities the AbstractDao operations with Integer ids, adding no methods.
 */
package com.seldedor.mobile.commerciale.business.persistence;

import com.seldedor.mobile.commerciale.business.model.bo.LigneTierQuestion;

public interface ILigneTierQuestionDaoBase extends AbstractDao<LigneTierQuestion, Integer>{

}
