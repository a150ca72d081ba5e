<analysisBussinessType>
<#list analysisBussinessType as business>
<business><servicetype>${business.servicetype?xml}</servicetype><servicetype_id>${business.servicetype_id}</servicetype_id><sequence>${business.sequence}</sequence></business>
</#list>
</analysisBussinessType>
