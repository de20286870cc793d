/*
 * Response whose result field lists the returned templates.
 */
package data.model;

import java.util.List;

public class TemplateResponse extends BaseResponse {

    public List<Template> result;
}
